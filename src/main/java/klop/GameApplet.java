package klop;

import adv.AdvPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import stat.InfoSender;

public class GameApplet
extends JApplet {
    public static ResourceBundle resourceBundle;
    // имя игры в статистике
    private static final String gameName = "squares";

    // запускается ли апплет на локальном сервере?
    public static boolean localRun = true;

    /**
     * Sends a result only when not running locally; a RuntimeException from the sender is
     * swallowed so a failing report does not stop the end-of-game dialog.
     */
    public static void sendStat(String game, int result) {
        if (!localRun) {
            try {
                InfoSender.sendInfo(game, result);
            }
            catch (RuntimeException ex) {
            }
        }
    }

    /**
     * Pause in milliseconds before each computer move; blinkDelay is slept twice per drawn stick,
     * so one blink takes 400 ms.
     */
    public static final long moveDelay = 400;
    public static final long blinkDelay = 200;

    GameController gameController;

    /**
     * Количество клеток по стороне поля
     */
    int N = 4;

    /**
     * Число палочек в игре.
     */
    int all;

    /**
     * Horizontal sticks, N+1 rows by N columns; ver is N rows by N+1 columns, and cage is N by N.
     */
    private JLabel[][] gor;
    private JLabel[][] ver;
    private JLabel[][] cage;
    private dataBase dB;

    int step = 0;

    private JPanel jP;
    /**
     * Выполняет ход человека.
     * @param posi - номер по вертикали.
     * @param posj - номер но горизонтали.
     * @param typeSt - тип палочки. 1 - горизонтальная,
     *                 2 - вертикальная.
     */
    public void workHuman(int posi, int posj, int typeSt){
        // If this stick closes a square, the human keeps the turn; the cell is coloured and
        // recorded before the stick is stored.
        if (dB.canSet4(posi, posj, typeSt)) {
            // добавляем квадрат
            drowResult(posi, posj, typeSt, 1);
            dB.drowResult(posi, posj, typeSt, 1);
            // добавляем палочку
            dB.setStick(posi, posj, typeSt);
            step++;
            if (all==step) {
                this.showResult();
            }

        }
        else {
            // добавляем палочку
            dB.setStick(posi, posj, typeSt);
            // An ordinary move hands the turn to the computer: GameController sees busy and calls
            // compStep.
            step++;
            if (all==step) {
                this.showResult();
            }
            // ожидается ответ от компьютера
            gameController.busy = true;
        }
    }

    /**
     * Задание начального поля. Размер поля
     * задается свободной переменной "N".
     */
    public void initField() {
        // Uses a 65-pixel pitch per cell: horizontal sticks are 60x8 at (13+65j, 8+65i), vertical
        // ones 8x60 at (8+65j, 13+65i), cells 54x54 at (17+65j, 17+65i).
        gor = new JLabel[N+1][];
        for (int i=0; i<gor.length; i++) {
            gor[i]= new JLabel[N];
        }
        for (int i=0; i<gor.length; i++) {
            for (int j=0; j<gor[i].length; j++) {
                gor[i][j]=new JLabel();
                gor[i][j].setVisible(true);
                gor[i][j].setBounds(13 + 65*j, 8 + 65*i, 60, 8);
                gor[i][j].setOpaque(true);
                gor[i][j].setBackground(Color.black);
                jP.add(gor[i][j]);
                // Each listener keeps i, j, type and dB, so dB must already match N when this
                // runs.
                gor[i][j].addMouseListener(new MyLabelListener(gor[i][j], i, j, 1, dB, this));
            }
        }

        ver = new JLabel[N][];
        for (int i=0; i<ver.length; i++){
            ver[i] = new JLabel[N+1];
        }


        for (int i=0; i<ver.length; i++) {
            for (int j=0; j<ver[i].length; j++) {
                ver[i][j]=new JLabel();
                ver[i][j].setVisible(true);
                ver[i][j].setBounds(8 + 65*j, 13 + 65*i, 8, 60);
                ver[i][j].setOpaque(true);
                ver[i][j].setBackground(Color.black);
                jP.add(ver[i][j]);
                ver[i][j].addMouseListener(new MyLabelListener(ver[i][j], i, j, 2, dB, this));
            }
         }

        cage = new JLabel[N][];
        for (int i=0; i<cage.length; i++) {
            cage[i]= new JLabel[N];
        }
        for (int i=0; i<cage.length; i++) {
            for (int j=0; j<cage[i].length; j++) {
                cage[i][j]=new JLabel();
                cage[i][j].setVisible(true);
                cage[i][j].setBounds(17 + 65*j, 17 + 65*i, 54, 54);
                cage[i][j].setOpaque(true);
                cage[i][j].setBackground(Color.LIGHT_GRAY);
                jP.add(cage[i][j]);
            }
         }

        // Panel size grows with N, e.g. N=4 gives 328 by 358.
        jP.setSize(N * 80 + 2*N, N * 80 + 2*N + 30);
     }

    /**
     * Перерисовка поля. В случае изменения размеров ,
     * уничтожается устаревшее поле и строится новое.
     */
    public void repaintField(int n){
        // Every old label is removed before the arrays are replaced, otherwise the old grid would
        // stay on the panel.
        step = 0;
        // уничтожаем старый вариант
        // уничтожаем старые  горизонтальные палочки

        for (int i=0; i<gor.length; i++) {
           for (int j=0; j<gor[i].length; j++) {
              jP.remove(gor[i][j]);
           }
        }

        // уничтожаем старые вертикальные палочки
        for (int i=0; i<ver.length; i++) {
            for (int j=0; j<ver[i].length; j++) {
               jP.remove(ver[i][j]);
            }
         }

        // уничтожаем старые ячейки
        for (int i=0; i<cage.length; i++) {
            for (int j=0; j<cage[i].length; j++) {
                jP.remove(cage[i][j]);
            }
        }
        gor = null;
        ver = null;
        cage = null;

       // задаем новый вариант
       this.setN(n);
       // The data base is resized before initField because the new listeners share dB.
       dB.setN(N);
       this.initField();
       this.setAll(N);
     }


    /**
     * Автоматический ход компьютера.
     * 1. Компьютер закрывает все квадраты, которые может закрыть.
     * 2. Затем выбирается случайный ход среди тех, что не дают
     *    противнику третью сторону ячейки.
     * 3. Если таких ходов нет, выбирается ход, после которого
     *    противник сможет закрыть наименьшее число квадратов.
     */
    public void compStep() {
      // The largest 8x8 field has 144 sticks, so 220 slots hold every candidate move.
      Rule []rul_3 = new Rule[220];
      Rule []rul = new Rule[220];
      for (int i=0; i<rul.length; i++) {
          rul[i] = new Rule();
          rul_3[i] = new Rule();
      }

      // счетчик хода для каждого решения
      // для максимального размера поля
      int[] miss = new int[220];
      int per_i, per_j, per_t;
      Math.random();
      int count_3 = 0;
      int count = 0;
      int position = 0;

      boolean flag;
      // основной цикл
      do {
          flag = false;
          // просмотр всей доски
          for (per_i=0; per_i<=N; per_i++) {
             for (per_j=0; per_j<=N; per_j++) {
                // Vertical sticks have no row N and horizontal sticks no column N; the check below
                // skips those indexes.
                for (per_t=1; per_t<=2; per_t++) {

                // граница (жесткое условие выхода)
                if (! ((per_i==N && per_t==2) || (per_j==N && per_t==1)))  {
                  if (dB.canSet4(per_i,per_j,per_t)) {
                    // палочку вместе с ячейкой
                    draw(per_i, per_j, per_t);
                    drowResult(per_i, per_j, per_t, 2);
                    dB.drowResult(per_i, per_j, per_t, 2);
                    dB.setStick(per_i, per_j, per_t);
                    step++;
                    if (all==step) {
                        this.showResult();
                    }
                    // Closing one square can make another closable, so the board is swept again
                    // until a pass closes nothing.
                    flag = true; // по-прежнему нужно ходить.
                  }
                }
                }
              }
            }
          }
        while (flag);

        // the last square is closed: no stick is left to draw
        if (all==step) {
            return;
        }

        // сбор возможных ходов: "тройные" (дают противнику квадрат)
        // и безопасные

        count = 0;
        count_3 = 0;


        // просмотр всей доски
        for (per_i=0; per_i<=N; per_i++) {
           for (per_j=0; per_j<=N; per_j++) {
              for (per_t=1; per_t<=2; per_t++) {

              // граница (жесткое условие выхода)
              if (! ((per_i==N && per_t==2) || (per_j==N && per_t==1)))  {

                // проверка на возможность входа в "тройку"
                 if (dB.canSet3(per_i, per_j,per_t)) {
                   // Only free sticks are candidates; moves that give the opponent a third side go
                   // to rul_3, the rest to rul.
                   if (dB.empty(per_i, per_j,per_t)) {
                      rul_3[count_3].set(per_i, per_j,per_t);
                      count_3++;

                   }
                 }
                 else {
                   if (dB.empty(per_i, per_j,per_t)) {
                      rul[count].set(per_i, per_j,per_t);
                      count++;
                   }
                 }
              }
              }
           }
         }

         // безопасных ходов нет - остаются только "тройные"

         if (count==0) {
                // Every move is risky: each is tried on the saved board and the opponent's greedy
                // replies are counted in miss[q], which starts at zero.
                dB.copyBD();
                // компьютер ходит заведомо неправильно
                for (int q =0; q<count_3; q++) {

                   // Restores the saved board so each trial starts from the same position.
                   dB.copyBD_back();

                   // компьютер делает неверный ход
                   dB.setStick(rul_3[q].getI(), rul_3[q].getJ(), rul_3[q].getType());

                   // пока противник может закрывать квадраты
                   do {
                      flag = false;

                      for (per_i=0; per_i<=N; per_i++) {
                         for (per_j=0; per_j<=N; per_j++) {
                            for (per_t=1; per_t<=2; per_t++) {

                               if (dB.canSet4(per_i, per_j, per_t))  {

                                   dB.setStick(per_i, per_j, per_t);
                                   miss[q]++;
                                   flag = true;
                                 }
                             }
                          }
                        }


                       }
                       while (flag);
                }

// поиск минимального значения массива

                dB.copyBD_back();

                // The board is restored before the real move; on ties the first candidate with the
                // fewest conceded squares is chosen.
                int min_miss = miss[0];
                position = 0;
                for (int i=1; i<count_3;i++) {
                   if (miss[i]<min_miss){
                       min_miss = miss[i];
                       position = i;
                   }
                }

                  // "запускаем минимальный вариант"
                   dB.setStick(rul_3[position].getI(), rul_3[position].getJ(), rul_3[position].getType());

                   // с рисованием на доске.
                   draw(rul_3[position].getI(), rul_3[position].getJ(), rul_3[position].getType());
                   // This move closes no square, so only the stick is drawn and the turn passes
                   // back.
                   step++;
                   if (all==step) {
                     this.showResult();
                   }

         } // если имеются только "тройные" правила

     else {  // если имеются безопасные ходы

        // Picks a safe move uniformly, e.g. count=5 gives an index from 0 to 4.
        int choice = random(0, count-1);
        // следует осознать, что в момент хода возможно только count "пойнтов"
        // с учетом особенностей ходов на границе доски.

        per_i = rul[choice].getI();
        per_j = rul[choice].getJ();
        per_t = rul[choice].getType();

        // "запускаем вариант"
        dB.setStick(per_i, per_j, per_t);

          // с рисованием на доске.
          draw(per_i, per_j, per_t);

          step++;
          if (all==step) {
                this.showResult();
          }

    }


    }

    private static int random(int min, int max) {
        // Math.random() is below 1, so the result stays within min and max inclusive.
        return (int)((max-min+1)*Math.random())+min;
    }

    /**
     * Метод сброса игрового поля.
     */
    public void resetField() {
        for (int i=0; i<gor.length; i++) {
          for (int j=0; j<gor[i].length; j++) {
            gor[i][j].setBackground(Color.black);
          }
        }
        for (int i=0; i<ver.length; i++) {
            for (int j=0; j<ver[i].length; j++) {
              ver[i][j].setBackground(Color.black);
            }
        }

        for (int i=0; i<cage.length; i++) {
            for (int j=0; j<cage[i].length; j++) {
                cage[i][j].setBackground(Color.LIGHT_GRAY);
            }
       }

        // N is kept; only colours, the data base and the move counter are reset.
        dB.resetBase2();

        step = 0;
    }

    /**
     * метод рисования ячейки.
     */
    public void draw( int posi, int posj, int type) {
        // Blinks yellow, white, yellow on the calling thread; an interrupt ends the blink early
        // and may leave the stick white.
        try {
         if (type==1) {
           gor[posi][posj].setBackground(Color.YELLOW);
           Thread.sleep(GameApplet.blinkDelay);
           gor[posi][posj].setBackground(Color.WHITE);
           Thread.sleep(GameApplet.blinkDelay);
           gor[posi][posj].setBackground(Color.YELLOW);
         }
         if (type==2) {
             ver[posi][posj].setBackground(Color.YELLOW);
             Thread.sleep(GameApplet.blinkDelay);
             ver[posi][posj].setBackground(Color.WHITE);
             Thread.sleep(GameApplet.blinkDelay);
             ver[posi][posj].setBackground(Color.YELLOW);
         }
        }
        catch (InterruptedException ex) {
        }
     }
     /**
     * метод рисования результата.
     * @param posi i
     * @param posj j
     * @param type type
     * @param flag Если flag==1, то ячейка становится RED,
     *             если flag==2, то ячейка становится YELLOW,
     */
    public void drowResult(int posi, int posj, int type, int flag){

     // по типу
     if (type==1) {
        // верхнаяя линия
        if (posi==0) {
          // A horizontal stick borders the cell below (row posi) and the one above (row posi-1);
          // row 0 has only the first, row N only the second.
          if (dB.down(posi, posj)) {
            drowImage(posi, posj,flag);
          }
        }


        if (posi>0 && posi<N) {
          if (dB.down(posi, posj)) {
            drowImage(posi, posj,flag);
          }
          if (dB.up(posi, posj)) {
            drowImage(posi-1, posj,flag);
          }
         }
        // нижняя линия
        if (posi==N) {
          if (dB.up(posi, posj)) {
            drowImage(posi-1, posj,flag);
          }
        }

      }

      if (type==2) {
       // левая линия
       if (posj==0) {
         // A vertical stick borders the cell to its right (column posj) and to its left (column
         // posj-1); the outer columns have only one of them.
         if ( dB.right(posi, posj)) {
           drowImage(posi, posj, flag);
         }
       }

       if (posj>0 && posj<N) {
         if ( dB.right(posi, posj)) {
           drowImage(posi, posj, flag);
         }
         if ( dB.left(posi, posj)) {
           drowImage(posi, posj-1, flag);
         }

       }

       // правая линия
       if (posj==N) {
          if ( dB.left(posi, posj)) {
           drowImage(posi, posj-1, flag);
          }
       }
     }
}


    /**
     * вспомогательный метод draw.
    */
     public void drowImage(int posi, int posj, int flag){
       // Flag 1 paints the cell red for the human, 2 yellow for the computer; other values change
       // nothing.
       if (flag==1) {
          cage[posi][posj].setBackground(Color.RED);
       }

       if (flag==2) {
          cage[posi][posj].setBackground(Color.YELLOW);
       }
     }



     /**
      * Heavyweight popups are used so menus show above heavyweight components in the applet.
      */
     public void initMenu(){

      // задаем игровое меню
      javax.swing.JPopupMenu.setDefaultLightWeightPopupEnabled(false);
      final JMenuBar mainMenu = new JMenuBar();
      this.setJMenuBar(mainMenu);

      // меню Game
      JMenu game = new JMenu(GameApplet.resourceBundle.getString("Game"));
      mainMenu.add(game);

      // подменю  NewGame
      JMenuItem newGame = new JMenuItem(GameApplet.resourceBundle.getString("NewGame"));
      game.add(newGame);
      newGame.addActionListener(new MenuNewGameListener(this));


      // меню Параметры
      JMenu parametr = new JMenu(GameApplet.resourceBundle.getString("Options"));
      mainMenu.add(parametr);
      // подменю  размер поля
      JMenuItem numField = new JMenuItem(GameApplet.resourceBundle.getString("FieldSize"));
      parametr.add(numField);
      numField.addActionListener(new ChooseNumFieldListener(this));

      // подменю помощь
      JMenu help = new JMenu(GameApplet.resourceBundle.getString("Help"));
      mainMenu.add(help);
      // подменю  правила игры
      JMenuItem aboutRule = new JMenuItem(GameApplet.resourceBundle.getString("RulesOfPlay"));
      help.add(aboutRule);
      aboutRule.addActionListener(new AboutRuleListener(this));

      // подменю  о программе
      JMenuItem aboutAuthor = new JMenuItem(GameApplet.resourceBundle.getString("AboutProgram"));
      help.add(aboutAuthor);
      aboutAuthor.addActionListener(new AboutAuthorListener(this));

    }

    private void initComponents(){
      jP = new JPanel();
      setBackground(new java.awt.Color(51, 204, 255));
      setFont(new java.awt.Font("SansSerif", 0, 10));
      // A null layout lets the fixed setBounds coordinates from initField take effect.
      jP.setLayout(null);
      getContentPane().add(jP, BorderLayout.CENTER);
      getContentPane().add(new AdvPanel(this).getPanel(), BorderLayout.SOUTH);
   }

   /**
    * Процедура активизации апплета. Задаются:
    * размер поля, базовые размеры массивов,
    * задается первоначальное поле, в соответствии с
    * заданными размерностями и настраивается меню.
    * @see dataBase
    */
   public void init(){
      // Statistics are sent only when the applet is served from one of these two hosts.
      if (getCodeBase().getHost().equalsIgnoreCase("games.example")
      || getCodeBase().getHost().equalsIgnoreCase("www.games.example")) {
         localRun = false;
      }
      // The data base must exist and be sized before initField, which hands it to every stick
      // listener.
      dB = new dataBase();
      dB.setN(N);
      dB.initBase();
      dB.resetBase2();

      // отображение вспомогательных компонентов игры
      initComponents();
      initMenu();

      // отображение игрового поля
      initField();
      // задаем подлежащее количество палочек
      // для игры
      setAll(N);

      gameController = new GameController(this);

      // старт нити обновления данных
      Thread t  = new Thread(gameController);
      // This thread runs for the applet's whole life and performs all computer moves.
      t.start();
     }

     public void setAll(int n) {
      // Counts all sticks, N(N+1) horizontal plus N(N+1) vertical, e.g. N=4 gives 40.
      all = 2*(n*n)+n+n;
     }

     public void setN(int n) {
           N = n;
     }

       public void showResult(){
         int Comp = 0;
         int Hum = 0;

         String mes = "";
         String mesTitle = GameApplet.resourceBundle.getString("GameResults");

         // Cells owned by the human hold 1, those owned by the computer hold 2.
         for (int i=0; i<N; i++) {
            for (int j=0; j<N; j++) {
                if (dB.getElement(i,j)==1)
                    Hum++;
                if (dB.getElement(i,j)==2)
                    Comp++;
            }
         }


         // A loss and a draw both report 1 to statistics; only a win reports 0.
         if (Hum<Comp) {
              mes = GameApplet.resourceBundle.getString("YouLose");
              sendStat(GameApplet.gameName, 1);
           }

         if (Hum>Comp) {
              mes = GameApplet.resourceBundle.getString("YouWin");
              sendStat(GameApplet.gameName, 0);
           }

         if (Hum==Comp) {
              mes = GameApplet.resourceBundle.getString("DrawnGame");
              sendStat(GameApplet.gameName, 1);
           }

          JOptionPane.showMessageDialog(this,
                                      mes,
                                      mesTitle,
                                      JOptionPane.PLAIN_MESSAGE);
         }
  static {

    // Loaded once when the class initialises; a missing bundle makes that initialisation fail.
    resourceBundle = ResourceBundle.getBundle("klop/res/strings", Locale.getDefault());
  }
}
